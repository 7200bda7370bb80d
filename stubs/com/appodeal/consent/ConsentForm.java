// Declaration-level stand-in for the Appodeal consent SDK's form, used by library-only code.
package com.appodeal.consent;

public class ConsentForm {
}

// Stand-in for the Appodeal consent SDK form (declaration level).
package com.appodeal.consent;

public class ConsentForm {
}

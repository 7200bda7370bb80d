/*
 * Reports the default locale's language code and the default time zone ID.
 */
package app.locale

import java.util.Locale
import java.util.TimeZone

class DeviceLocaleInfo : LocaleInfo {
    override fun getLanguage(): String = Locale.getDefault().language
    override fun getTimeZoneId(): String = TimeZone.getDefault().id
}

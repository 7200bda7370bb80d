// Declaration-level stand-in for the ad SDK's locale interface implemented by app/locale/DeviceLocaleInfo.
package app.locale;

public interface LocaleInfo {

    String getLanguage();

    String getTimeZoneId();

}

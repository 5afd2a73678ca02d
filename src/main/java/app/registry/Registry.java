/*
 * Holds process-wide device, app, network, locale and signing details as static lazy values, so
 * each value's initializer runs only when that value is first read, and the result is reused
 * afterwards. Callers read a value through getValue on its field, or through getDefaultName for
 * the default name, and no call order is needed.
 */
package app.registry;

import kotlin.Lazy;
import kotlin.LazyKt;
import logging.Logger;

/**
 * Declared abstract with only static members, so it acts as a holder that cannot be instantiated
 * directly.
 */
public abstract class Registry {
  public static final Logger log = new Logger(Registry.class);
  // Shared values, each computed on first access.
  public static final Lazy<String> deviceInfo = LazyKt.lazy(DeviceInfoJson.INSTANCE);
  public static final Lazy<String> platform = LazyKt.lazy(PlatformName.INSTANCE);
  public static final Lazy<String> defaultNameHolder = LazyKt.lazy(DefaultNameInitializer.INSTANCE);
  public static final Lazy<String> appVersion = LazyKt.lazy(AppVersion.INSTANCE);
  public static final Lazy<Boolean> appDebuggable = LazyKt.lazy(DebuggableCheck.INSTANCE);
  public static final Lazy<String> osVersion = LazyKt.lazy(OsVersion.INSTANCE);
  public static final Lazy<Integer> apiLevel = LazyKt.lazy(ApiLevel.INSTANCE);
  public static final Lazy<String> deviceModel = LazyKt.lazy(DeviceModel.INSTANCE);
  public static final Lazy<Integer> deviceWidth = LazyKt.lazy(DeviceWidth.INSTANCE);
  public static final Lazy<Integer> deviceHeight = LazyKt.lazy(DeviceHeight.INSTANCE);
  public static final Lazy<String> manufacturer = LazyKt.lazy(Manufacturer.INSTANCE);
  public static final Lazy<String> webViewUserAgent = LazyKt.lazy(WebViewUserAgent.INSTANCE);
  public static final Lazy<String> networkOperator = LazyKt.lazy(NetworkOperator.INSTANCE);
  public static final Lazy<String> networkOperatorName = LazyKt.lazy(NetworkOperatorName.INSTANCE);
  public static final Lazy<String> locale = LazyKt.lazy(LocaleTag.INSTANCE);
  public static final Lazy<String> timeZone = LazyKt.lazy(TimeZoneId.INSTANCE);
  public static final Lazy<Integer> timeZoneOffset = LazyKt.lazy(TimeZoneOffset.INSTANCE);
  public static final Lazy<String> certificateFingerprint = LazyKt.lazy(SigningFingerprint.INSTANCE);
  
  /**
   * The first call triggers the default-name initializer, and later calls return the cached string
   * without running it again.
   */
  public static String getDefaultName() {
    return defaultNameHolder.getValue();
  }
}

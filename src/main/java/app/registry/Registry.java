package app.registry;

import kotlin.Lazy;
import kotlin.LazyKt;
import logging.Logger;

/**
 * Each holder uses LazyKt.lazy's default synchronized mode: concurrent first reads run the
 * initializer once and share its result. If an initializer throws, nothing is cached and the next
 * read retries.
 */
public abstract class Registry {
  public static final Logger log = new Logger(Registry.class);
  // Shared values, each computed on first access.
  public static final Lazy firstHolder = LazyKt.lazy(FirstInitializer.INSTANCE);
  public static final Lazy secondHolder = LazyKt.lazy(SecondInitializer.INSTANCE);
  public static final Lazy defaultNameHolder = LazyKt.lazy(DefaultNameInitializer.INSTANCE);
  public static final Lazy thirdHolder = LazyKt.lazy(ThirdInitializer.INSTANCE);
  public static final Lazy fourthHolder = LazyKt.lazy(FourthInitializer.INSTANCE);
  public static final Lazy fifthHolder = LazyKt.lazy(FifthInitializer.INSTANCE);
  public static final Lazy sixthHolder = LazyKt.lazy(SixthInitializer.INSTANCE);
  public static final Lazy seventhHolder = LazyKt.lazy(SeventhInitializer.INSTANCE);
  public static final Lazy eighthHolder = LazyKt.lazy(EighthInitializer.INSTANCE);
  public static final Lazy ninthHolder = LazyKt.lazy(NinthInitializer.INSTANCE);
  public static final Lazy tenthHolder = LazyKt.lazy(TenthInitializer.INSTANCE);
  public static final Lazy eleventhHolder = LazyKt.lazy(EleventhInitializer.INSTANCE);
  public static final Lazy twelfthHolder = LazyKt.lazy(TwelfthInitializer.INSTANCE);
  public static final Lazy thirteenthHolder = LazyKt.lazy(ThirteenthInitializer.INSTANCE);
  public static final Lazy fourteenthHolder = LazyKt.lazy(FourteenthInitializer.INSTANCE);
  public static final Lazy fifteenthHolder = LazyKt.lazy(FifteenthInitializer.INSTANCE);
  public static final Lazy sixteenthHolder = LazyKt.lazy(SixteenthInitializer.INSTANCE);
  public static final Lazy seventeenthHolder = LazyKt.lazy(SeventeenthInitializer.INSTANCE);
  
  public static String getDefaultName() {
    // A null value is returned as is. A non-String value throws ClassCastException on every call,
    // because the holder keeps that value.
    return (String)defaultNameHolder.getValue();
  }
}

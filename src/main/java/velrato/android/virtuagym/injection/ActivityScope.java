package velrato.android.virtuagym.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance per screen. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}

package com.alnetix.in;

import javax.inject.Inject;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * The app's Apache HttpClient (the uploads) comes whole from its own jars: android-all carries a few
 * org.apache.http classes of Android's old copy (SSLSocketFactory among them) that would otherwise
 * replace the jar's own and break HTTPS. Found by Robolectric through META-INF/services.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {

    @Inject
    public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}

/*
 * Hilt module in the application-wide component that provides one GeoPreferences for the whole
 * app, built from the application context.
 */
package com.lorbero.orders.presentation.location

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideGeoPreferences(@ApplicationContext context: Context): GeoPreferences = GeoPreferences(context)
}

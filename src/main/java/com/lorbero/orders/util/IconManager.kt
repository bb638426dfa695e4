/*
 * Picks which app icon is active by toggling the enabled state of the component behind each
 * AppIcon entry through PackageManager. changeIcon disables every entry's component and then
 * enables the chosen one. getCurrentIcon reads those states back, and isIconChangeSupported probes
 * the default component first.
 */
package com.lorbero.orders.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.lorbero.orders.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IconManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    /**
     * Each componentName must name a component in this package, because ComponentName is built
     * from it together with the context.
     */
    enum class AppIcon(val displayName: String, val componentName: String, val previewIcon: Int, val description: String) {
        DEFAULT("Default", "com.lorbero.orders.MainActivityDefault", R.drawable.ic_app_logo_default, "Classic order management icon with shopping cart"),
        STORE("Store", "com.lorbero.orders.MainActivityStore", R.drawable.ic_app_logo_store, "Store-branded icon with building design")
    }
    
    fun getCurrentIcon(): AppIcon {
        val pm = context.packageManager
        
        // Returns the first entry that is explicitly enabled. DEFAULT also matches while its state
        // is still the default one, so before any change the result is DEFAULT.
        return AppIcon.values().find { appIcon ->
            val componentName = ComponentName(context, appIcon.componentName)
            val state = pm.getComponentEnabledSetting(componentName)
            state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || 
            (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && appIcon == AppIcon.DEFAULT)
        } ?: AppIcon.DEFAULT
    }
    
    fun changeIcon(newIcon: AppIcon): Result<Unit> {
        return try {
            val pm = context.packageManager
            
            // First disable all icon activities
            AppIcon.values().forEach { icon ->
                val componentName = ComponentName(context, icon.componentName)
                // Disabling every entry, the target included, means the enable call below leaves
                // exactly one enabled. DONT_KILL_APP keeps the running process alive.
                pm.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
            
            // Enable the selected icon activity
            val selectedComponent = ComponentName(context, newIcon.componentName)
            pm.setComponentEnabledSetting(
                selectedComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            
            Result.success(Unit)
        } catch (e: Exception) {
            // Any exception is returned rather than thrown, and components already disabled before
            // it stay disabled.
            Result.failure(e)
        }
    }
    
    fun getAllIcons(): List<AppIcon> {
        return AppIcon.values().toList()
    }
    
    fun isIconChangeSupported(): Boolean {
        return try {
            // Querying the default activity's state fails if icon components are unavailable
            val pm = context.packageManager
            val componentName = ComponentName(context, "com.lorbero.orders.MainActivityDefault")
            // The returned state is ignored, since only whether this call throws matters.
            pm.getComponentEnabledSetting(componentName)
            true
        } catch (e: Exception) {
            false
        }
    }
    
    companion object {
        private const val MAIN_ACTIVITY_DEFAULT = "com.lorbero.orders.MainActivityDefault"
        private const val MAIN_ACTIVITY_STORE = "com.lorbero.orders.MainActivityStore"
    }
}

/*
 * Sealed set of one-off profile signals: save completed, location permission needed.
 */
package com.lorbero.orders.presentation.profile

sealed class ProfileEvent {
    object ProfileSaved : ProfileEvent()
    object RequestLocationPermission : ProfileEvent()
}

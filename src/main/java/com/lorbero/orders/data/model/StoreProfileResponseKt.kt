@file:JvmName("StoreProfileResponseKt")

package com.lorbero.orders.data.model

/**
 * Extension to convert API StoreData to StoreProfile.
 */
fun StoreData.toStoreProfile(mobile: String): StoreProfile =
    StoreProfile(
        id = id,
        storeName = storeName,
        mobile = mobile,
        waMobiles = waMobiles,
        address = address,
        city = city,
        area = area,
        lang = lang,
        paymentMethod = paymentMethod,
        upiGatewayKey = upiGatewayKey,
        logoUrl = logo,
        itemWiseNotification = itemWiseNotification == 1,
        enableStock = enableStock == 1,
        gstEnabled = gstEnabled,
        gstNumber = gstNumber,
        gstPercentage = gstPercentage,
        storeUrl = url
    )

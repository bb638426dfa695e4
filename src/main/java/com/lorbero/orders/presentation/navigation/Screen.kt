/*
 * Defines each navigation destination as a singleton holding its route pattern. Destinations that
 * take arguments add createRoute, which fills the pattern's placeholder to produce the concrete
 * route that callers pass to navigate.
 */
package com.lorbero.orders.presentation.navigation

import android.net.Uri

sealed class Screen(val route: String) {

        object Splash : Screen("splash")
        object Login : Screen("login")
        object Signup : Screen("signup")
        object Dashboard : Screen("dashboard")
        object Orders : Screen("orders")
        object Profile : Screen("profile")
        object CreateOrder : Screen("CreateOrder")

        object Settings : Screen("settings")

        object CreateTable: Screen("createTable")

        object TableList: Screen("TableList")


        object TableOrderDetails : Screen("TableOrderDetails/{tableNumber}") {
                /**
                 * The table number is inserted without encoding, so a value containing a slash
                 * would no longer fit the single {tableNumber} segment.
                 */
                fun createRoute(tableNumber: String): String {
                        return "TableOrderDetails/$tableNumber"
                }
        }

        object OrderDetails : Screen("orders/{id}") {
                        fun createRoute(id: Int) = "orders/$id"
        }

        object ChangePassword : Screen("changePassword")
        object StoreSettings : Screen("settings/store")
        object PrinterSettings : Screen("settings/printer")
        object IconSelection : Screen("settings/icon-selection")

        object Items : Screen("items")
        object ItemAdd : Screen("items/add")
        /**
         * The query form carries the item as itemData; callers pass an already URL-encoded JSON
         * string, and createRoute appends it unchanged.
         */
        object ItemEdit : Screen("items/edit?itemData={itemData}") {
                fun createRoute(itemData: String) = "items/edit?itemData=$itemData"
        }

        object ItemDetails : Screen("items/details?itemData={itemData}") {
                fun createRoute(itemData: String) = "items/details?itemData=$itemData"
        }

        object Categories : Screen("categories")
        object CategoryAdd : Screen("categories/add")
        /**
         * Category ids travel as a path segment, so createRoute(7) yields categories/edit/7.
         */
        object CategoryEdit : Screen("categories/edit/{id}") {
                fun createRoute(id: Int) = "categories/edit/$id"
        }

        // The URL is encoded so it fits into a single path segment
        object QrCode : Screen("qrcode/{url}") {
                fun createRoute(url: String) = "qrcode/${Uri.encode(url)}"
        }
}

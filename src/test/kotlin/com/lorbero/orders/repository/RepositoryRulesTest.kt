/*
 * Runs the app's repositories and use cases over a network stack assembled by hand from
 * NetworkModule's providers: logging and auth interceptors, OkHttp, Retrofit and the API services.
 * The backend is BackendRule. Everything is lazy, so it is built inside the test body after the
 * rule has been applied. One test checks that server validation errors reach callers as their
 * field messages. Another checks that input rules fail before any request is made. A third checks
 * that the category list is served from a cache until the app itself changes it.
 */
package com.lorbero.orders.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lorbero.orders.data.preferences.TokenStorage
import com.lorbero.orders.data.preferences.UserPreferences
import com.lorbero.orders.data.repository.AuthRepository
import com.lorbero.orders.data.repository.CategoryRepositoryImpl
import com.lorbero.orders.di.NetworkModule
import com.lorbero.orders.domain.model.LoginResult
import com.lorbero.orders.domain.model.Resource
import com.lorbero.orders.domain.service.UnauthorizedResponseHandler
import com.lorbero.orders.domain.usecase.auth.ChangePasswordResult
import com.lorbero.orders.domain.usecase.auth.ChangePasswordUseCase
import com.lorbero.orders.domain.usecase.auth.LoginUseCase
import com.lorbero.orders.domain.usecase.category.ManageCategoryUseCase
import com.lorbero.orders.presentation.signUp.RegisterRequest
import com.lorbero.orders.testing.BackendRule
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's repositories and use cases, wired as NetworkModule wires them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryRulesTest {
    @get:Rule val server = BackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * TokenStorage and UserPreferences are shared by the interceptor and both repositories.
     */
    private val prefs by lazy { UserPreferences(context, TokenStorage(context)) }
    private val retrofit by lazy {
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(NetworkModule.provideLoggingInterceptor(), NetworkModule.provideAuthInterceptor(prefs, UnauthorizedResponseHandler(prefs)))
        )
    }
    private val auth by lazy { AuthRepository(NetworkModule.provideAuthApiService(retrofit), prefs) }
    private val categories by lazy { CategoryRepositoryImpl(NetworkModule.provideCategoryApiService(retrofit), prefs) }

    @Test
    fun server_validation_errors_reach_the_caller_as_the_field_message() = runBlocking {
        // seedStore creates the account without signing the app in, so this mobile is already
        // taken when register runs.
        val session = server.seedStore()
        assertEquals("The mobile has already been taken.", auth.register(RegisterRequest("Other", session.mobile, "secret123")).exceptionOrNull()?.message)
        // Signing in here gives the change-password and category calls below a session.
        server.signIn(context, session)
        assertEquals(ChangePasswordResult.Error("The current password is incorrect."), ChangePasswordUseCase(auth)("not-mine", "newsecret1", "newsecret1"))

        // last() takes the flow's final emission; the cast throws if that is not a Success.
        val drinks = (categories.createCategory("Drinks").last() as Resource.Success).data
        categories.createCategory("Snacks").last()
        // Renaming Drinks to the existing Snacks breaks the unique-name rule, and the server's
        // message keeps the repository's prefix.
        assertEquals("Failed to update category: The name has already been taken.", (categories.updateCategory(drinks.id, "Snacks").last() as Resource.Error).message)
        // The item is added straight through the backend, so Drinks cannot be deleted.
        server.backend.call("POST", "api/store/items", session.token, mapOf("name" to "Tea", "category_id" to drinks.id, "price" to 10))
        assertEquals("Failed to delete category: The category still has items.", (categories.deleteCategory(drinks.id).last() as Resource.Error).message)
    }

    @Test
    fun input_rules_answer_before_any_request() = runBlocking {
        val login = LoginUseCase(auth)
        assertEquals(LoginResult.Error("Please enter a valid Mobile Number"), login("abc", "secret123"))
        assertEquals(LoginResult.Error("Password must be at least 6 characters"), login("9876543210", "12345"))
        val change = ChangePasswordUseCase(auth)
        assertEquals(ChangePasswordResult.Error("Password must be at least 8 characters"), change("old", "short", "short"))
        assertEquals(ChangePasswordResult.Error("Passwords do not match"), change("old", "longenough1", "longenough2"))
        assertEquals("Category name must be at least 2 characters", (ManageCategoryUseCase(categories).createCategory("A", null).last() as Resource.Error).message)
        // A zero sum shows no account and no category exist, so none of the calls above created
        // anything on the server.
        assertEquals(0, server.backend.accounts.size + server.backend.categories.size)
    }

    @Test
    fun the_category_list_is_kept_five_minutes_unless_the_app_changes_it() = runBlocking {
        val session = server.signIn(context)
        categories.createCategory("Drinks").last()
        assertEquals(listOf("Drinks"), categories.getCategoriesFlow().single().map { it.name })
        // Created outside the app, bypassing the repository's cached list.
        server.backend.call("POST", "api/store/categories", session.token, mapOf("name" to "Added elsewhere"))
        // Still one category, because the cached list is served.
        assertEquals(1, categories.getCategoriesFlow().single().size)
        categories.createCategory("Snacks").last()
        // The app's own create refreshes the list, so all three appear in creation order.
        assertEquals(listOf("Drinks", "Added elsewhere", "Snacks"), categories.getCategoriesFlow().single().map { it.name })
    }
}

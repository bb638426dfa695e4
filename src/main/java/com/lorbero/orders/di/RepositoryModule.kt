/*
 * Binds each domain repository interface to its data-layer implementation, so code that injects
 * CategoryRepository, ItemRepository, PrinterRepository or StoreSettingsRepository receives the
 * matching Impl.
 */
package com.lorbero.orders.di

import com.lorbero.orders.data.repository.CategoryRepositoryImpl
import com.lorbero.orders.data.repository.ItemRepositoryImpl
import com.lorbero.orders.data.repository.PrinterRepositoryImpl
import com.lorbero.orders.data.repository.StoreSettingsRepositoryImpl
import com.lorbero.orders.domain.repository.CategoryRepository
import com.lorbero.orders.domain.repository.ItemRepository
import com.lorbero.orders.domain.repository.PrinterRepository
import com.lorbero.orders.domain.repository.StoreSettingsRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    abstract fun bindCategoryRepository(impl: CategoryRepositoryImpl): CategoryRepository

    @Binds
    abstract fun bindItemRepository(impl: ItemRepositoryImpl): ItemRepository

    @Binds
    abstract fun bindPrinterRepository(impl: PrinterRepositoryImpl): PrinterRepository

    @Binds
    abstract fun bindStoreSettingsRepository(impl: StoreSettingsRepositoryImpl): StoreSettingsRepository
}

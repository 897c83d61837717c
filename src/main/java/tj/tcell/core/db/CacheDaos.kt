/*
 * Room DAOs that each expose one bulk delete for a cache table, so the logout path can empty every
 * table of CacheEntities without reading any rows.
 */
package tj.tcell.core.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface BalanceDao {
    /**
     * Removes every row; being suspend, Room runs it off the caller's thread, and it must be
     * called from a coroutine.
     */
    @Query("DELETE FROM balance_table")
    suspend fun clearAll()
}

@Dao
interface ServiceDao {
    @Query("DELETE FROM service_table")
    suspend fun clearAll()
}

@Dao
interface PackageDao {
    @Query("DELETE FROM package_table")
    suspend fun clearAll()
}

@Dao
interface TariffDao {
    @Query("DELETE FROM tariff_table")
    suspend fun clearAll()
}

@Dao
interface HistoryDao {
    @Query("DELETE FROM history_table")
    suspend fun clearAll()
}

@Dao
interface BonusDao {
    @Query("DELETE FROM bonus_table")
    suspend fun clearAll()
}

@Dao
interface NotificationDao {
    @Query("DELETE FROM notification_table")
    suspend fun clearAll()
}

/*
 * Room database holding nine entity tables; Room generates the concrete subclass, which implements
 * each abstract accessor to return its DAO.
 */
package tj.tcell.core.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * A schema change to any entity needs this version raised; exportSchema false stops Room writing
 * schema files.
 */
@Database(
    entities = [
        BalanceEntity::class,
        ServiceEntity::class,
        PackageEntity::class,
        TariffEntity::class,
        UsersEntity::class,
        HistoryEntity::class,
        BonusEntity::class,
        NotificationEntity::class,
        Post::class
    ],
    version = 8,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun balanceDao(): BalanceDao
    abstract fun serviceDao(): ServiceDao
    abstract fun packageDao(): PackageDao
    abstract fun tariffDao(): TariffDao
    abstract fun userDao(): UserDao
    abstract fun historyDao(): HistoryDao
    abstract fun bonusDao(): BonusDao
    abstract fun notificationDao(): NotificationDao
    abstract fun postDao(): PostDao

}

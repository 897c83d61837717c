/*
 * Room entities for seven cache tables that share one shape: an integer key and a JSON text
 * payload, which is parsed elsewhere.
 */
package tj.tcell.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

// The local cache tables, one JSON text per row; logging out (ProfileViewModel.deleteDb) clears each.

@Entity(tableName = "balance_table")
data class BalanceEntity(@PrimaryKey val id: Int, val json: String)

/**
 * Every table keys on id, so it holds at most one row per id; the json text is stored as given,
 * unparsed.
 */
@Entity(tableName = "service_table")
data class ServiceEntity(@PrimaryKey val id: Int, val json: String)

@Entity(tableName = "package_table")
data class PackageEntity(@PrimaryKey val id: Int, val json: String)

@Entity(tableName = "tariff_table")
data class TariffEntity(@PrimaryKey val id: Int, val json: String)

@Entity(tableName = "history_table")
data class HistoryEntity(@PrimaryKey val id: Int, val json: String)

@Entity(tableName = "bonus_table")
data class BonusEntity(@PrimaryKey val id: Int, val json: String)

@Entity(tableName = "notification_table")
data class NotificationEntity(@PrimaryKey val id: Int, val json: String)

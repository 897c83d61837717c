package tj.tcell.core.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One account of the multi-account list: its number, its token and the name it was given. */
@Entity(tableName = "users_table")
data class UsersEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val number: String,
    val token: String,
    val name: String,
    @ColumnInfo(defaultValue = "0") val created: Long = 0,
)

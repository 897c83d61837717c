package tj.tcell.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A payment service (merchant) as last fetched, kept for the services screen. */
@Entity(tableName = "posts")
data class Post(
    @PrimaryKey val id: Int,
    val name: String,
    val icon: String,
    val categoryId: Int
)

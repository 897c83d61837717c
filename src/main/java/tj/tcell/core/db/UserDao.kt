/*
 * Room access to the stored accounts of users_table.
 */
package tj.tcell.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/** The accounts of users_table. */
@Dao
interface UserDao {
    @Query("SELECT * FROM users_table ORDER BY id")
    fun getAll(): Flow<List<UsersEntity>>

    /**
     * Returns the new row id; leaving id at 0 lets Room generate it.
     */
    @Insert
    suspend fun insert(user: UsersEntity): Long

    @Query("DELETE FROM users_table")
    suspend fun clearAll()
}

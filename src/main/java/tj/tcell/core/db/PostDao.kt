/*
 * Reads and writes the posts table of Post rows for the services screen.
 */
package tj.tcell.core.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PostDao {
    @Query("SELECT * FROM posts ORDER BY name")
    fun getAll(): LiveData<List<Post>>

    /**
     * REPLACE overwrites a post whose id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(posts: List<Post>)
}

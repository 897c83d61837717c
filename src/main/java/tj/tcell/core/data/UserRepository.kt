package tj.tcell.core.data

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import tj.tcell.core.db.AppDatabase
import tj.tcell.core.db.UsersEntity

/** An account to add to the list: its name, number and token. */
data class UserRequest(val name: String, val number: String, val token: String)

/** The accounts linked to the subscriber ("home/users" on base_url). */
interface UsersApi {
    @GET("home/users")
    suspend fun users(): Response<List<UserRequest>>
}

/** The accounts the user can switch between, kept in users_table. */
@Singleton
class UserRepository @Inject constructor(private val db: AppDatabase, retrofit: Retrofit) {
    private val api = retrofit.create(UsersApi::class.java)

    fun getAllUsers(): Flow<List<UsersEntity>> = db.userDao().getAll()

    /** Adds the server's linked accounts that the list does not hold yet; a failed call adds none. */
    suspend fun loadUsers() {
        val users = try {
            api.users().body()
        } catch (e: java.io.IOException) {
            null
        } ?: return
        val known = getAllUsers().first().map { it.number }.toSet()
        users.filter { it.number !in known }.forEach { addUser(it) }
    }

    suspend fun addUser(user: UserRequest) {
        db.userDao().insert(
            UsersEntity(number = user.number, token = user.token, name = user.name, created = System.currentTimeMillis())
        )
    }
}

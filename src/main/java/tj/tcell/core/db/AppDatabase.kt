package tj.tcell.core.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room checks the stored schema against these entities. Any entity or column change needs a
 * version bump and a migration, or opening the database fails.
 */
@Database(
    entities = [
      firsttable.FirstTableEntity::class,
        secondtable.SecondTableEntity::class,
        thirdtable.ThirdTableEntity::class,
        fourthtable.FourthTableEntity::class,
        fifthtable.FifthTableEntity::class,
        sixthtable.SixthTableEntity::class,
        seventhtable.SeventhTableEntity::class,
        eighthtable.EighthTableEntity::class
    ],
    version = 8,
    exportSchema = false
)
/**
 * Room generates the bodies of these DAO getters.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getFifthTableDao(): fifthtable.FifthTableDao
    abstract fun getSecondTableDao(): secondtable.SecondTableDao
    abstract fun getSixthTableDao(): sixthtable.SixthTableDao
    abstract fun getSeventhTableDao(): seventhtable.SeventhTableDao
    abstract fun getEighthTableDao(): eighthtable.EighthTableDao
    abstract fun getFirstTableDao(): firsttable.FirstTableDao
    abstract fun getThirdTableDao(): thirdtable.ThirdTableDao
    abstract fun getFourthTableDao(): fourthtable.FourthTableDao

}

package tj.tcell.core.db

import androidx.room.InvalidationTracker
import t6.j_2
import y6.c_2
import java.util.Arrays
import java.util.Collections
import java.util.TreeMap

class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO is built on first access and bound to this database, and the same instance is
     * returned on every later call. The default mode of lazy synchronizes that first creation
     * across threads.
     */
    private val _userDao by lazy { UserDao_Impl(this) }
    private val _balanceDao by lazy { BalanceDao_Impl(this) }
    private val _serviceDao by lazy { ServiceDao_Impl(this) }
    private val _packageDao by lazy { PackageDao_Impl(this) }
    private val _tariffDao by lazy { TariffDao_Impl(this) }
    private val _historyDao by lazy { HistoryDao_Impl(this) }
    private val _bonusDao by lazy { BonusDao_Impl(this) }
    private val _notificationDao by lazy { NotificationDao_Impl(this) }
    private val _postDao by lazy { PostDao_Impl(this) }
    /**
     * Every entity's table is registered with the tracker.
     */
    override fun c(): InvalidationTracker = InvalidationTracker(
        this, HashMap<String, String>(0), HashMap<String, Set<String>>(0),
        "balance_table", "service_table", "package_table", "tariff_table", "users_table",
        "history_table", "bonus_table", "notification_table", "posts"
    )

    /**
     * Only users_table is compared in a; the other eight tables are not checked here.
     */
    override fun d(config: t6.b_2): c_2 {
        val openHelper = j_2(
            config, object : j_2.a_2() {
                override fun a(db: z6.c_2): j_2.b_2 {
                    // Expected users_table columns: id is an INTEGER primary key at position 1,
                    // and number, token and name are non-null TEXT at position 0. created is a
                    // non-null INTEGER defaulting to "0".
                    val _columnsUsersTable: HashMap<String, v6.c_2.a_2> = HashMap(5)
                    _columnsUsersTable.put(
                        "id",
                        v6.c_2.a_2("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsUsersTable.put(
                        "number",
                        v6.c_2.a_2("number", "TEXT", true, 0, null, 1)
                    )
                    _columnsUsersTable.put(
                        "token",
                        v6.c_2.a_2("token", "TEXT", true, 0, null, 1)
                    )
                    _columnsUsersTable.put(
                        "name",
                        v6.c_2.a_2("name", "TEXT", true, 0, null, 1)
                    )
                    _columnsUsersTable.put(
                        "created",
                        v6.c_2.a_2("created", "INTEGER", true, 0, "0", 1)
                    )
                    // Both sets are empty: the expected table declares no foreign keys and no
                    // indices.
                    val _foreignKeysUsersTable: HashSet<v6.c_2.b_2> = HashSet(0)
                    val _indicesUsersTable: HashSet<v6.c_2.d_2> = HashSet(0)
                    val _infoUsersTable = v6.c_2(
                        _columnsUsersTable,
                        _foreignKeysUsersTable, _indicesUsersTable
                    )

                    // Read the columns, foreign keys and indices currently stored in the database
                    val existingColumns: Map<String, v6.c_2.a_2> =
                        db.g("PRAGMA table_info(`users_table`)").use { cursor ->
                            if (cursor.columnCount <= 0) {
                                // A cursor with no result columns yields an empty map, not an
                                // error.
                                emptyMap()
                            } else {
                                // table_info reports one row per table column, and the positions
                                // of its name, type, notnull, pk and dflt_value result columns are
                                // looked up once before the loop.
                                val nameIndex = cursor.getColumnIndex("name")
                                val typeIndex = cursor.getColumnIndex("type")
                                val notNullIndex = cursor.getColumnIndex("notnull")
                                val primaryKeyIndex = cursor.getColumnIndex("pk")
                                val defaultValueIndex = cursor.getColumnIndex("dflt_value")
                                buildMap {
                                    while (cursor.moveToNext()) {
                                        val name = cursor.getString(nameIndex)
                                        val type = cursor.getString(typeIndex)
                                        // notnull is 0 or 1, and pk is 0 for non-key columns or
                                        // the column's 1-based position in the primary key, so id
                                        // reads back as 1 and the other columns as 0.
                                        val notNull = cursor.getInt(notNullIndex) != 0
                                        val primaryKeyPosition = cursor.getInt(primaryKeyIndex)
                                        // dflt_value holds the default as SQL text, and is NULL
                                        // for columns without one.
                                        val defaultValue = cursor.getString(defaultValueIndex)
                                        put(
                                            name,
                                            v6.c_2.a_2(name, type, notNull, primaryKeyPosition, defaultValue, 2)
                                        )
                                    }
                                }
                            }
                        }

                    // foreign_key_list returns one row per column of each foreign key; the rows of
                    // one key share an id and are numbered by seq. The cursor is read twice, first
                    // for the column mappings and then once per key.
                    val existingForeignKeys: Set<v6.c_2.b_2> =
                        db.g("PRAGMA foreign_key_list(`users_table`)").use { cursor ->
                            val idIndex = cursor.getColumnIndex("id")
                            val seqIndex = cursor.getColumnIndex("seq")
                            val tableIndex = cursor.getColumnIndex("table")
                            val onDeleteIndex = cursor.getColumnIndex("on_delete")
                            val onUpdateIndex = cursor.getColumnIndex("on_update")
                            val mappingIdIndex = cursor.getColumnIndex("id")
                            val mappingSeqIndex = cursor.getColumnIndex("seq")
                            val fromIndex = cursor.getColumnIndex("from")
                            val toIndex = cursor.getColumnIndex("to")
                            val mappings = buildList {
                                while (cursor.moveToNext()) {
                                    val id = cursor.getInt(mappingIdIndex)
                                    val sequence = cursor.getInt(mappingSeqIndex)
                                    val from: String = cursor.getString(fromIndex)
                                    val to: String = cursor.getString(toIndex)
                                    add(v6.c_2.c_3(from, id, sequence, to))
                                }
                            }.sorted()
                            // Rewinding to before the first row lets the second pass read the same
                            // rows again; without it moveToNext would return false at once.
                            cursor.moveToPosition(-1)
                            buildSet {
                                while (cursor.moveToNext()) {
                                    // Only the seq 0 row of each key creates an entry. For
                                    // example, a two-column key with id 0 has rows seq 0 and seq
                                    // 1; the second is skipped, and the mappings whose r equals 0
                                    // fill columns and referenceColumns.
                                    if (cursor.getInt(seqIndex) != 0) {
                                        continue
                                    }
                                    val id = cursor.getInt(idIndex)
                                    val columns = ArrayList<String>()
                                    val referenceColumns = ArrayList<String>()
                                    // Column pairs are appended in the order sorted() left the
                                    // mappings.
                                    mappings.filter { it.r == id }.forEach {
                                        columns.add(it.t)
                                        referenceColumns.add(it.u)
                                    }
                                    val table: String = cursor.getString(tableIndex)
                                    val onDelete: String = cursor.getString(onDeleteIndex)
                                    val onUpdate: String = cursor.getString(onUpdateIndex)
                                    add(v6.c_2.b_2(table, onDelete, onUpdate, columns, referenceColumns))
                                }
                            }
                        }

                    // Null when the index list cannot be read completely
                    val existingIndices: Set<v6.c_2.d_2>? =
                        db.g("PRAGMA index_list(`users_table`)").use indexList@{ cursor ->
                            val nameIndex = cursor.getColumnIndex("name")
                            val originIndex = cursor.getColumnIndex("origin")
                            val uniqueIndex = cursor.getColumnIndex("unique")
                            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                                return@indexList null
                            }
                            buildSet {
                                while (cursor.moveToNext()) {
                                    // Only indices whose origin is "c", those made by CREATE
                                    // INDEX, are compared; indices SQLite creates for UNIQUE
                                    // constraints ("u") or the primary key ("pk") are skipped.
                                    if ("c" != cursor.getString(originIndex)) {
                                        continue
                                    }
                                    val indexName = cursor.getString(nameIndex)
                                    val unique = cursor.getInt(uniqueIndex) == 1
                                    // Each kept index is described by a nested index_xinfo query;
                                    // if that returns null, the elvis operator makes the whole
                                    // index set null.
                                    val index = db.g("PRAGMA index_xinfo(`$indexName`)").use indexInfo@{ infoCursor ->
                                        val seqnoIndex = infoCursor.getColumnIndex("seqno")
                                        val cidIndex = infoCursor.getColumnIndex("cid")
                                        val columnNameIndex = infoCursor.getColumnIndex("name")
                                        val descIndex = infoCursor.getColumnIndex("desc")
                                        if (seqnoIndex == -1 || cidIndex == -1 || columnNameIndex == -1
                                            || descIndex == -1
                                        ) {
                                            return@indexInfo null
                                        }
                                        // TreeMaps keyed by seqno keep columns and orders in index
                                        // position whatever order the rows arrive in. For example,
                                        // seqno 1 number and seqno 0 id give columns [id, number].
                                        val columnsMap = TreeMap<Int, String>()
                                        val ordersMap = TreeMap<Int, String>()
                                        while (infoCursor.moveToNext()) {
                                            // index_xinfo also lists key parts that are not table
                                            // columns, with cid -1 for the rowid and -2 for
                                            // expressions; skipping negative cids keeps only named
                                            // columns.
                                            if (infoCursor.getInt(cidIndex) < 0) {
                                                continue
                                            }
                                            val seq = infoCursor.getInt(seqnoIndex)
                                            val columnName = infoCursor.getString(columnNameIndex)
                                            // desc is 1 for a descending key column, so any
                                            // positive value gives DESC and 0 gives ASC.
                                            val order = if (infoCursor.getInt(descIndex) > 0) "DESC" else "ASC"
                                            columnsMap[seq] = columnName
                                            ordersMap[seq] = order
                                        }
                                        val columns = columnsMap.values.toList()
                                        val orders = ordersMap.values.toList()
                                        v6.c_2.d_2(indexName, unique, columns, orders)
                                    } ?: return@indexList null
                                    add(index)
                                }
                            }
                        }

                    val _existingUsersTable = v6.c_2(existingColumns, existingForeignKeys, existingIndices)
                    // Expected and found descriptions are compared with equals. On any difference
                    // the result carries false and a message naming users_table and UsersEntity,
                    // with the expected description followed by the found one.
                    if (!_infoUsersTable.equals(_existingUsersTable)) {
                        return j_2.b_2(
                            "users_table(tj.tcell.core.db.UsersEntity).\n Expected:\n" + _infoUsersTable +
                                "\n Found:\n" + _existingUsersTable,
                            false
                        )
                    }
                    // A match returns null with true.
                    return j_2.b_2(null, true)
                }
            }
        )
        // openHelper is combined with config.a and config.b, and config.c.a turns that into the
        // returned c_2.
        val configuration = c_2.b_2(config.a, config.b, openHelper)
        return config.c.a(configuration)
    }

    override fun e(map: LinkedHashMap<*, *>): List<u6.a_2> {
        // Returns an empty list whatever map holds.
        return Arrays.asList<u6.a_2>()
    }

    override fun g(): MutableSet<Class<Any>> {
        // A new empty set on every call.
        val _autoMigrationSpecs: MutableSet<Class<Any>> = HashSet()
        return _autoMigrationSpecs
    }

    override fun h(): MutableMap<Class<*>, MutableList<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, MutableList<Class<*>>> = HashMap()
        // UserDao is the only key, mapped to an empty list.
        _typeConvertersMap.put(UserDao::class.java, Collections.emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * getUserDao and userDao return the same lazily built instance.
     */
    fun getUserDao(): UserDao = _userDao

    override fun userDao(): UserDao = _userDao

    override fun balanceDao(): BalanceDao = _balanceDao

    override fun serviceDao(): ServiceDao = _serviceDao

    override fun packageDao(): PackageDao = _packageDao

    override fun tariffDao(): TariffDao = _tariffDao

    override fun historyDao(): HistoryDao = _historyDao

    override fun bonusDao(): BonusDao = _bonusDao

    override fun notificationDao(): NotificationDao = _notificationDao

    override fun postDao(): PostDao = _postDao
}

/*
 * Room database at schema version 1 holding only the RoomData table; Room generates this class and
 * the RoomDao returned by roomDao().
 */
package a.yumi.jojo.lib.base.dao.room.database

import a.yumi.jojo.lib.base.dao.room.bean.RoomData
import a.yumi.jojo.lib.base.dao.room.dao.RoomDao
import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

@Database(entities = [(RoomData::class)], version = 1)
abstract class RoomDatabase1 : RoomDatabase() {

    abstract fun roomDao(): RoomDao
}

/*
 * Room data access for RoomData rows, covering batch insert, batch update and a full-table read.
 */
package a.yumi.jojo.lib.base.dao.room.dao

import a.yumi.jojo.lib.base.dao.room.bean.RoomData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface RoomDao {

    /**
     * An incoming row whose id already exists replaces the stored row instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoom(vararg roomData: RoomData): Array<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateRoom(vararg roomData: RoomData): Int

    @Query("select * from RoomData")
    fun loadAllRoom(): List<RoomData>
}

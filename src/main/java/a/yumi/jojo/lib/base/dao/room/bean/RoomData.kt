/*
 * Room entity for the RoomData table, keyed by an integer id with a name.
 */
package a.yumi.jojo.lib.base.dao.room.bean

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "RoomData")
data class RoomData(
    @PrimaryKey var id: Int,
    var name: String
)

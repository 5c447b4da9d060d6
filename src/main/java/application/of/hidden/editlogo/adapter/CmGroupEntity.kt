package application.of.hidden.editlogo.adapter

/** One date group of the file lists: its header text and its rows. */
class CmGroupEntity<T> {
    var headerTitle: String? = null
    var children: ArrayList<T> = ArrayList()
}

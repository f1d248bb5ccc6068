/*
 * Wraps a MutableList and refuses to add an element whose id is already held, keeping the ids of
 * current elements in seenIds. Each insert or replace asks idOf for the element's id. A duplicate
 * is logged under UniqueIdList_TAG and skipped, while an element with a null id is always accepted
 * and never tracked. Removals, clear and retainAll keep seenIds in step with the list, but
 * iterators and subList write straight to the backing list without updating it. Call setIdGetter
 * before adding, because elements added earlier get no tracked id.
 */
package unnamed

import java.lang.reflect.ParameterizedType

/**
 * 带有独一无二id的列表实现
 */
class UniqueIdList<T : Any> private constructor(private val items: MutableList<T>) : MutableList<T> {

    /**
     * The constructor is private, so create is the only way to get a list, and the list always
     * starts empty.
     */
    companion object {
        fun <T : Any> create(): UniqueIdList<T> {
            return UniqueIdList(mutableListOf())
        }
    }

    override val size: Int
        get() = items.size

    private var modified: Boolean = false
    private var idGetter: ((T) -> String?)? = null
    /**
     * Holds the ids of elements currently in the list; the duplicate checks read only this set.
     */
    private val seenIds: MutableSet<String> = mutableSetOf()
    private val idGettersByClass: MutableMap<Class<T>, (T) -> String> = mutableMapOf()

    /**
     * Replaces any earlier getter. Ids already stored in seenIds stay as they were computed at
     * insert time.
     */
    fun setIdGetter(idGetter: (T) -> String?) {
        this.idGetter = idGetter
    }

    /**
     * 不管有多少个获取id的方法，只有最新设置的idGetter会被使用
     * @see [UniqueIdList.idGetter]
     * @see [UniqueIdList.setIdGetter]
     */
    private fun idOf(o: T): String? {
        // Without a getter, the id comes from idGettersByClass under the first type argument of
        // this class's generic superclass. If that superclass is not parameterized, or no entry
        // exists, the id is null.
        if (idGetter == null) {
            if (javaClass.genericSuperclass is ParameterizedType) {
                val genericSuperclass = javaClass.genericSuperclass
                val type = (genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
                return idGettersByClass[type]?.invoke(o)
            }
        } else {
            return idGetter?.invoke(o)
        }
        return null
    }

    /**
     * Returns false for a duplicate, so a caller can tell a skipped element from an added one.
     */
    override fun add(element: T): Boolean {
        modified = true
        val id = idOf(element)
        if (id != null && seenIds.contains(id)) {
            Logger.error("UniqueIdList_TAG", "duplicate id: $id")
            return false
        }
        if (id != null) {
            seenIds.add(id)
        }
        // 与原来合并
        return items.add(element)
    }

    /**
     * This form returns nothing, so a rejected duplicate leaves the list unchanged and leaves only
     * a log line.
     */
    override fun add(index: Int, element: T) {
        modified = true
        val id = idOf(element)
        if (id != null && seenIds.contains(id)) {
            Logger.error("UniqueIdList_TAG", "duplicate id: $id")
            return
        }
        if (id != null) {
            seenIds.add(id)
        }
        // 与原来合并
        items.add(index, element)
    }

    /**
     * seenIds grows inside the loop, so duplicates within the incoming batch are dropped too.
     * Adding ids [x, x, y] to a list that holds y keeps only the first x. Returns false when every
     * element was dropped.
     */
    override fun addAll(elements: Collection<T>): Boolean {
        modified = true
        val ret = mutableListOf<T>()
        for (element in elements) {
            val id = idOf(element)
            if (id != null && seenIds.contains(id)) {
                Logger.error("UniqueIdList_TAG", "duplicate id: $id")
                continue
            }
            if (id != null) {
                seenIds.add(id)
            }
            ret.add(element)
        }

        // 与原来合并
        return items.addAll(ret)
    }

    /**
     * Filters the same way as addAll, then inserts the survivors together at index in their
     * incoming order.
     */
    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        modified = true
        val ret = mutableListOf<T>()
        for (element in elements) {
            val id = idOf(element)
            if (id != null && seenIds.contains(id)) {
                Logger.error("UniqueIdList_TAG", "duplicate id: $id")
                continue
            }
            if (id != null) {
                seenIds.add(id)
            }
            ret.add(element)
        }

        // 与原来合并
        return items.addAll(index, ret)
    }

    /**
     * The id is taken from the element passed in and dropped from seenIds before items.remove
     * matches by equals.
     */
    override fun remove(element: T): Boolean {
        val id = idOf(element)
        seenIds.remove(id)
        return items.remove(element)
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        for (element in elements) {
            val id = idOf(element)
            seenIds.remove(id)
        }
        return items.removeAll(elements)
    }

    /**
     * Removes first, so the id comes from the element actually stored at index.
     */
    override fun removeAt(index: Int): T {
        val element = items.removeAt(index)
        val id = idOf(element)
        seenIds.remove(id)
        return element
    }

    override fun clear() {
        seenIds.clear()
        items.clear()
    }

    override operator fun contains(element: T): Boolean {
        return items.contains(element)
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return items.containsAll(elements)
    }

    override fun get(index: Int): T {
        return items[index]
    }

    override fun indexOf(element: T): Int {
        return items.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun iterator(): MutableIterator<T> {
        return items.iterator()
    }

    override fun lastIndexOf(element: T): Int {
        return items.lastIndexOf(element)
    }

    override fun listIterator(): MutableListIterator<T> {
        return items.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        return items.listIterator(index)
    }

    /**
     * Rebuilds seenIds from the remaining elements instead of removing ids one by one.
     */
    override fun retainAll(elements: Collection<T>): Boolean {
        val changed = items.retainAll(elements)
        seenIds.clear()
        items.forEach { e -> idOf(e)?.let { seenIds.add(it) } }
        return changed
    }

    /**
     * Replacing an element with one of the same id is allowed. With ids [a, b], set(0, id b) is
     * rejected and returns the element still at 0, while set(0, id a) swaps it in and returns the
     * old one.
     */
    override fun set(index: Int, element: T): T {
        val id = idOf(element)
        val oldId = idOf(items[index])
        if (id != null && id != oldId && seenIds.contains(id)) {
            Logger.error("UniqueIdList_TAG", "duplicate id: $id")
            return items[index]
        }
        val old = items.set(index, element)
        oldId?.let { seenIds.remove(it) }
        if (id != null) {
            seenIds.add(id)
        }
        return old
    }

    /**
     * The returned view writes to the backing list without touching seenIds.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        return items.subList(fromIndex, toIndex)
    }


}

// LitePal replacement: a query built by LitePal.select(..)/where(..) and run by find/findFirst/findLast.
package org.litepal;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.litepal.crud.LitePalSupport;

/**
 * This stub offers only select, where and the three finders; LitePal's FluentQuery also has order,
 * limit and offset, and aggregates such as count.
 */
public class FluentQuery {
    private String[] columns;
    private String[] conditions;

    public FluentQuery select(String... columns) {
        if (columns != null && columns.length > 0) {
            this.columns = Arrays.copyOf(columns, columns.length + 1);
            this.columns[columns.length] = "id";
        }
        return this;
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, "id desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String orderBy, String limit) {
        boolean hasWhere = conditions != null && conditions.length > 0;
        String[] args = hasWhere && conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(LitePalSupport.table(modelClass), columns,
                hasWhere ? conditions[0] : null, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) list.add(LitePalSupport.fromCursor(c, modelClass));
        }
        return list;
    }
}

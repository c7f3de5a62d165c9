/*
 * Holds one entity property's ordinal, type, name, primary-key flag and column name, and builds
 * WhereCondition.PropertyCondition objects that pair this property with an operator string and
 * optional values. The overloads differ by argument count and operator string. The collection
 * forms convert to an array and delegate to the varargs forms. The varargs forms append a
 * placeholder list sized to the value count and close it with ')'.
 */
package com.xiaomi.greendao;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.internal.SqlUtils;
import com.xiaomi.greendao.query.WhereCondition;

import java.util.Collection;

/** Describes an entity property and creates where conditions on it. */
public class Property {
    public final int a;
    public final Class<?> b;
    public final String c;
    public final boolean d;
    public final String e;

    /**
     * The fields are assigned in parameter order: ordinal to a, type to b, name to c, primaryKey
     * to d and columnName to e.
     */
    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.a = ordinal;
        this.b = type;
        this.c = name;
        this.d = primaryKey;
        this.e = columnName;
    }

    public WhereCondition a() {
        return new WhereCondition.PropertyCondition(this, Base64DecryptUtils.decrypt(new byte[]{}, 86));
    }

    public WhereCondition a(Object value) {
        return new WhereCondition.PropertyCondition(this, Base64DecryptUtils.decrypt(new byte[]{}, 27), value);
    }

    /**
     * The two bounds are passed together as one Object array, in the order given.
     */
    public WhereCondition a(Object value1, Object value2) {
        return new WhereCondition.PropertyCondition(this, HexDecryptUtils.decrypt(new byte[]{}, 24), new Object[] { value1,
                value2 });
    }

    /**
     * Java picks this overload over a(Object) when the argument's static type is String, so the
     * operator used depends on the declared type, not the runtime type.
     */
    public WhereCondition a(String value) {
        return new WhereCondition.PropertyCondition(this, HexDecryptUtils.decrypt(new byte[]{}, 202), value);
    }

    public WhereCondition a(Collection<?> values) {
        // toArray feeds the varargs overload, so the placeholder count matches the collection's
        // size.
        return a(values.toArray());
    }

    /** Creates a condition over all given values. */
    public WhereCondition a(Object... values) {
        // SqlUtils.a receives values.length; for three values it adds a list for three and then
        // the closing ')'.
        StringBuilder condition = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 168));
        SqlUtils.a(condition, values.length).append(')');
        return new WhereCondition.PropertyCondition(this, condition.toString(), values);
    }

    public WhereCondition b() {
        return new WhereCondition.PropertyCondition(this, Base64DecryptUtils.decrypt(new byte[]{}, 158));
    }

    public WhereCondition b(Object value) {
        return new WhereCondition.PropertyCondition(this, HexDecryptUtils.decrypt(new byte[]{}, 63), value);
    }

    public WhereCondition b(Collection<?> values) {
        return b(values.toArray());
    }

    /** Creates a condition over all given values. */
    public WhereCondition b(Object... values) {
        // Same construction as the varargs a, but with a different opening operator string.
        StringBuilder condition = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 52));
        SqlUtils.a(condition, values.length).append(')');
        return new WhereCondition.PropertyCondition(this, condition.toString(), values);
    }

    /**
     * c, d, e and f each bind a single value and differ only in their operator string.
     */
    public WhereCondition c(Object value) {
        return new WhereCondition.PropertyCondition(this, HexDecryptUtils.decrypt(new byte[]{}, 59), value);
    }

    public WhereCondition d(Object value) {
        return new WhereCondition.PropertyCondition(this, Base64DecryptUtils.decrypt(new byte[]{}, 250), value);
    }

    public WhereCondition e(Object value) {
        return new WhereCondition.PropertyCondition(this, HexDecryptUtils.decrypt(new byte[]{}, 204), value);
    }

    public WhereCondition f(Object value) {
        return new WhereCondition.PropertyCondition(this, Base64DecryptUtils.decrypt(new byte[]{}, 4), value);
    }
}

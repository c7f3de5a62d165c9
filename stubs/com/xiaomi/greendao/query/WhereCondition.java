// Stand-in for greenDAO's where-condition (repackaged under com.xiaomi.greendao): SQL text plus bound values.
package com.xiaomi.greendao.query;

import com.xiaomi.greendao.Property;

import java.util.List;

public interface WhereCondition {

    void appendTo(StringBuilder builder, String tableAlias);

    void appendValuesTo(List<Object> values);

    class PropertyCondition implements WhereCondition {
        public final Property property;
        public final String op;
        public final Object[] values;

        public PropertyCondition(Property property, String op) {
            this(property, op, new Object[0]);
        }

        public PropertyCondition(Property property, String op, Object value) {
            this(property, op, new Object[]{value});
        }

        /**
         * Values stay as given; greenDAO turns a Date into millis, a Boolean into 1 or 0.
         */
        public PropertyCondition(Property property, String op, Object[] values) {
            this.property = property;
            this.op = op;
            this.values = values;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            if (tableAlias != null) {
                builder.append(tableAlias).append('.');
            }
            // greenDAO uses double quotes here.
            builder.append('\'').append(property.e).append('\'').append(op);
        }

        @Override
        public void appendValuesTo(List<Object> list) {
            for (Object value : values) {
                list.add(value);
            }
        }
    }
}

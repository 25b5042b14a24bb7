/*
 * Stand-in for afinal's FinalDb: keeps beans in an SQLite database of the app (android.database.
 * sqlite). Each class has its own table, named by @Table, made on first use; its simple fields
 * (text, numbers, booleans, dates) are the columns and the @Id field (else a field named id or
 * _id) is the primary key, where a whole-number key left at 0 is numbered by SQLite. Values always
 * go to SQLite as bound parameters.
 */
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FinalDb {

	private static final String DEFAULT_DB_NAME = "afinal.db";

	/** The open databases of the running application, by name. */
	private static final Map<String, FinalDb> instances = new HashMap<String, FinalDb>();
	private static Context instancesApp;
	private static final Map<Class<?>, TableInfo> tableInfos = new ConcurrentHashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase db;
	private final Set<String> checkedTables = Collections.synchronizedSet(new HashSet<String>());

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context) {
		return create(context, DEFAULT_DB_NAME);
	}

	/** One FinalDb per database name; a new application (as each Robolectric test has) opens its own. */
	public static synchronized FinalDb create(Context context, String dbName) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		if (app != instancesApp) {
			instances.clear();
			instancesApp = app;
		}
		FinalDb finalDb = instances.get(dbName);
		if (finalDb == null) {
			finalDb = new FinalDb(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			instances.put(dbName, finalDb);
		}
		return finalDb;
	}

	/** Inserts entity as a new row. */
	public void save(Object entity) {
		TableInfo table = tableOf(entity.getClass());
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		Object id = read(table.id, entity);
		if (!(table.autoId && (id == null || ((Number) id).longValue() == 0))) {
			names.add(table.idColumn);
			values.add(id);
		}
		for (Field f : table.columns) {
			names.add(f.getName());
			values.add(read(f, entity));
		}
		if (names.isEmpty()) {
			db.execSQL("INSERT INTO " + quote(table.name) + " DEFAULT VALUES");
			return;
		}
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table.name)).append(" (");
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) {
				sql.append(", ");
				marks.append(", ");
			}
			sql.append(quote(names.get(i)));
			marks.append('?');
		}
		sql.append(") VALUES (").append(marks).append(')');
		db.execSQL(sql.toString(), values.toArray());
	}

	/** Writes entity's fields over the row with its id. */
	public void update(Object entity) {
		TableInfo table = tableOf(entity.getClass());
		Object id = read(table.id, entity);
		if (id == null) {
			throw new IllegalArgumentException(entity.getClass().getName() + " has no id to update by");
		}
		if (table.columns.isEmpty()) {
			return;
		}
		StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < table.columns.size(); i++) {
			Field f = table.columns.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(quote(f.getName())).append(" = ?");
			values.add(read(f, entity));
		}
		sql.append(" WHERE ").append(quote(table.idColumn)).append(" = ?");
		values.add(id);
		db.execSQL(sql.toString(), values.toArray());
	}

	/** The row with this id as a new bean of clazz, or null when there is none. */
	public <T> T findById(Object id, Class<T> clazz) {
		if (id == null) {
			return null;
		}
		TableInfo table = tableOf(clazz);
		Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table.name) + " WHERE " + quote(table.idColumn) + " = ?",
				new String[] { String.valueOf(id) });
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			T bean = newInstance(clazz);
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				String column = cursor.getColumnName(i);
				Field f = column.equals(table.idColumn) ? table.id : table.column(column);
				if (f != null) {
					write(f, bean, cursor, i);
				}
			}
			return bean;
		} finally {
			cursor.close();
		}
	}

	private TableInfo tableOf(Class<?> clazz) {
		TableInfo table = tableInfos.get(clazz);
		if (table == null) {
			table = new TableInfo(clazz);
			tableInfos.put(clazz, table);
		}
		if (!checkedTables.contains(table.name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (")
					.append(quote(table.idColumn))
					.append(table.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(table.id.getType()) + " PRIMARY KEY");
			for (Field f : table.columns) {
				sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
			}
			sql.append(')');
			db.execSQL(sql.toString());
			checkedTables.add(table.name);
		}
		return table;
	}

	private static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	private static boolean isSimple(Class<?> type) {
		return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
				|| type == Short.class || type == Byte.class || type == Float.class || type == Double.class
				|| type == Boolean.class || type == Character.class || type == Date.class;
	}

	private static boolean isWholeNumber(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class;
	}

	private static String sqlType(Class<?> type) {
		if (isWholeNumber(type) || type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	/** A field's value as SQLite takes it: booleans as 0/1, dates as milliseconds, chars as text. */
	private static Object read(Field f, Object entity) {
		Object value;
		try {
			value = f.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1L : 0L;
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Character) {
			return value.toString();
		}
		return value;
	}

	private static void write(Field f, Object bean, Cursor cursor, int index) {
		Class<?> type = f.getType();
		try {
			if (cursor.isNull(index)) {
				if (!type.isPrimitive()) {
					f.set(bean, null);
				}
				return;
			}
			if (type == String.class) {
				f.set(bean, cursor.getString(index));
			} else if (type == int.class || type == Integer.class) {
				f.set(bean, cursor.getInt(index));
			} else if (type == long.class || type == Long.class) {
				f.set(bean, cursor.getLong(index));
			} else if (type == short.class || type == Short.class) {
				f.set(bean, cursor.getShort(index));
			} else if (type == byte.class || type == Byte.class) {
				f.set(bean, (byte) cursor.getInt(index));
			} else if (type == float.class || type == Float.class) {
				f.set(bean, cursor.getFloat(index));
			} else if (type == double.class || type == Double.class) {
				f.set(bean, cursor.getDouble(index));
			} else if (type == boolean.class || type == Boolean.class) {
				f.set(bean, cursor.getInt(index) != 0);
			} else if (type == Date.class) {
				f.set(bean, new Date(cursor.getLong(index)));
			} else if (type == char.class || type == Character.class) {
				String s = cursor.getString(index);
				if (s.length() > 0) {
					f.set(bean, s.charAt(0));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			Constructor<T> c = clazz.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(clazz.getName() + " needs a constructor without arguments", e);
		}
	}

	/** A bean class read once: its table name, key field and column fields. */
	private static final class TableInfo {
		final String name;
		final Field id;
		final String idColumn;
		/** The key is a whole number that SQLite numbers when the bean leaves it at 0. */
		final boolean autoId;
		final List<Field> columns = new ArrayList<Field>();

		TableInfo(Class<?> clazz) {
			Table table = clazz.getAnnotation(Table.class);
			name = table != null && table.name().length() > 0 ? table.name() : clazz.getName().replace('.', '_');
			List<Field> fields = new ArrayList<Field>();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !isSimple(f.getType())) {
						continue;
					}
					f.setAccessible(true);
					fields.add(f);
				}
			}
			Field key = null;
			for (Field f : fields) {
				if (f.getAnnotation(Id.class) != null) {
					key = f;
					break;
				}
			}
			if (key == null) {
				for (Field f : fields) {
					if (f.getName().equals("id") || f.getName().equals("_id")) {
						key = f;
						break;
					}
				}
			}
			if (key == null) {
				throw new IllegalStateException(clazz.getName() + " has no @Id field and no field named id or _id");
			}
			id = key;
			Id idAnnotation = key.getAnnotation(Id.class);
			idColumn = idAnnotation != null && idAnnotation.column().length() > 0 ? idAnnotation.column() : key.getName();
			autoId = isWholeNumber(key.getType());
			for (Field f : fields) {
				if (f != key) {
					columns.add(f);
				}
			}
		}

		Field column(String column) {
			for (Field f : columns) {
				if (f.getName().equals(column)) {
					return f;
				}
			}
			return null;
		}
	}
}

package obvatia.server;

import obvatia.bl.DescriptionObject;
import obvatia.exceptions.ExhaustedResultSetException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Stand-in for the application server (a server that can't be had here), part 1: its
 * in-memory store, loaded from the plain data file data.txt beside this class. Each line of the
 * file is an object, "package.Class; field=value; ..." (package below obvatia.bl), set through
 * the bean's setters: numbers, Y/N, texts, dates (yyyy-MM-dd, today, today+n, today-n), locales,
 * another object by its ID, or a list "package.Class:id,id". "setting; NAME=value; ..." lines hold
 * the system settings; other lines of a lower-case kind are plain records of the managers. The
 * managers read, filter, copy and change the stored objects; the client only ever gets copies, as
 * from a real server.
 */
public class Store {
	/** Field names of the searches that are not the beans' own property names. */
	protected static final HashMap<String, String> ALIASES = new HashMap<String, String>();

	private LinkedHashMap<Class<?>, ArrayList<Object>> tables = new LinkedHashMap<Class<?>, ArrayList<Object>>();
	private HashMap<String, Object> references = new HashMap<String, Object>();
	private HashMap<String, ArrayList<HashMap<String, String>>> records = new HashMap<String, ArrayList<HashMap<String, String>>>();
	private HashMap<String, String> settings = new HashMap<String, String>();

	public Store() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					Store.class.getResourceAsStream("data.txt"), "UTF-8"));
			int lineNo = 0;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				lineNo++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				try {
					loadLine(line);
				} catch (Exception e) {
					throw new IllegalStateException("data.txt line " + lineNo + ": " + e, e);
				}
			}
			in.close();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void loadLine(String line) throws Exception {
		String[] parts = line.split(";");
		String kind = parts[0].trim();
		if (Character.isLowerCase(kind.charAt(0)) && kind.indexOf('.') == -1) {
			HashMap<String, String> record = kind.equals("setting") ? settings : new HashMap<String, String>();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				record.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
			}
			if (record != settings)
				records(kind).add(record);
			return;
		}
		Class<?> cls = Class.forName("obvatia.bl." + kind);
		Object bean = cls.newInstance();
		String id = null;
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			String field = parts[i].substring(0, eq).trim();
			String text = parts[i].substring(eq + 1).trim();
			if (field.equals("ID"))
				id = text;
			Method setter = setter(cls, field);
			if (setter != null)
				setter.invoke(bean, parseValue(setter.getParameterTypes()[0], text));
			else if (!field.equals("ID"))
				throw new IllegalArgumentException("no setter for " + field);
		}
		if (id != null)
			references.put(cls.getName() + "#" + id, bean);
		for (Class<?> c = cls.getSuperclass(); id != null && c != null && c != DescriptionObject.class; c = c
				.getSuperclass())
			references.putIfAbsent(c.getName() + "#" + id, bean);
		rows(cls).add(bean);
	}

	private Object parseValue(Class<?> type, String text) throws Exception {
		if (text.equals("null"))
			return null;
		if (type == String.class)
			return text;
		if (type == long.class || type == Long.class)
			return Long.valueOf(text);
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(text);
		if (type == short.class)
			return Short.valueOf(text);
		if (type == double.class || type == Double.class)
			return Double.valueOf(text);
		if (type == boolean.class || type == Boolean.class)
			return text.equals("Y") || text.equalsIgnoreCase("true");
		if (type == Date.class)
			return text.startsWith("today") ? daysFromToday(text.length() == 5 ? 0 : Integer.parseInt(text.substring(
					text.charAt(5) == '+' ? 6 : 5))) : Date.valueOf(text);
		if (type == Timestamp.class)
			return new Timestamp(System.currentTimeMillis());
		if (type == Locale.class)
			return new Locale(text.substring(0, 2), text.length() > 3 ? text.substring(3) : "");
		if (type == ArrayList.class) {
			int colon = text.indexOf(':');
			String cls = "obvatia.bl." + text.substring(0, colon);
			ArrayList<Object> list = new ArrayList<Object>();
			for (String id : text.substring(colon + 1).split(","))
				list.add(reference(cls, id.trim()));
			return list;
		}
		return reference(type.getName(), text);
	}

	private Object reference(String className, String id) {
		Object bean = references.get(className + "#" + id);
		if (bean == null)
			throw new IllegalArgumentException("unknown " + className + " " + id);
		return bean;
	}

	protected static Date daysFromToday(int days) {
		return Date.valueOf(new Date(System.currentTimeMillis() + days * 86400000L).toString());
	}

	private static Method setter(Class<?> cls, String field) {
		for (Method m : cls.getMethods())
			if (m.getParameterTypes().length == 1 && m.getName().equalsIgnoreCase("set" + field))
				return m;
		return null;
	}

	/** @return the records of the kind: the plain lines "kind; field=value; ..." of the data */
	protected ArrayList<HashMap<String, String>> records(String kind) {
		if (!records.containsKey(kind))
			records.put(kind, new ArrayList<HashMap<String, String>>());
		return records.get(kind);
	}

	/** @return the stored objects of the class: the store's own, not copies */
	@SuppressWarnings("unchecked")
	protected <T> ArrayList<T> table(Class<T> cls) {
		return (ArrayList<T>) rows(cls);
	}

	private ArrayList<Object> rows(Class<?> cls) {
		ArrayList<Object> table = tables.get(cls);
		if (table == null) {
			table = new ArrayList<Object>();
			tables.put(cls, table);
		}
		return table;
	}

	/** @return the stored object of the class with the ID, null where there is none */
	protected <T> T find(Class<T> cls, long id) {
		for (T bean : table(cls))
			if (((DescriptionObject) bean).getID() == id)
				return bean;
		return null;
	}

	/** @return a copy of the object, as the server sends it */
	@SuppressWarnings("unchecked")
	protected static <T> T copy(T bean) {
		if (bean == null)
			return null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(bean);
			out.close();
			return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores a copy of the new object under the next free ID of its class. @return the ID */
	protected synchronized long insert(DescriptionObject bean) {
		long id = 0;
		for (Object o : rows(bean.getClass()))
			id = Math.max(id, ((DescriptionObject) o).getID());
		bean.setID(id + 1);
		rows(bean.getClass()).add(resolveReferences(copy(bean)));
		return id + 1;
	}

	/**
	 * As a database keeps keys, the stored object refers to the stored objects of the IDs it was
	 * given (a status given by its ID alone is the stored status). @return the bean
	 */
	protected <T> T resolveReferences(T bean) {
		try {
			for (Method getter : bean.getClass().getMethods())
				if (getter.getParameterTypes().length == 0 && getter.getName().startsWith("get")
						&& DescriptionObject.class.isAssignableFrom(getter.getReturnType())) {
					DescriptionObject ref = (DescriptionObject) getter.invoke(bean);
					Object stored = ref == null ? null : find(ref.getClass(), ref.getID());
					if (stored != null)
						setter(bean.getClass(), getter.getName().substring(3)).invoke(bean, stored);
				}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return bean;
	}

	public Object genericLoad(long id, Class c) throws ServerArchipelException {
		Object bean = find(c, id);
		if (bean == null)
			throw new ExhaustedResultSetException(c.getSimpleName() + " " + id + " does not exist.");
		return copy(bean);
	}

	public ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException {
		ArrayList<Object> result = new ArrayList<Object>();
		for (Object bean : rows(c))
			if (matches(bean, sc))
				result.add(copy(bean));
		return result;
	}

	public synchronized void genericUpdate(Object bean) throws ServerArchipelException {
		ArrayList<Object> table = rows(bean.getClass());
		int i = table.indexOf(bean);
		if (i == -1)
			throw new ExhaustedResultSetException(bean.getClass().getSimpleName() + " "
					+ ((DescriptionObject) bean).getID() + " does not exist.");
		table.set(i, resolveReferences(copy(bean)));
	}

	public String getSettingValue(String name) {
		String value = settings.get(name);
		if (value == null)
			throw new IllegalArgumentException("Setting " + name + " is not defined.");
		return value;
	}

	/** Conditions joined by AND bind first: the bean matches where one OR group holds. */
	protected boolean matches(Object bean, SelectionCriteria sc) {
		if (sc == null || sc.getConditions().isEmpty())
			return true;
		boolean group = true;
		ArrayList<SelectionCriteria.Condition> conditions = sc.getConditions();
		for (int i = 0; i < conditions.size(); i++) {
			SelectionCriteria.Condition c = conditions.get(i);
			if (i > 0 && c.join == SelectionCriteria.OR) {
				if (group)
					return true;
				group = true;
			}
			group = group && holds(fieldValue(bean, c.field), c.operator, c.value);
		}
		return group;
	}

	/** @return the bean's value for a search field: its property, or an object's ID for "x_id" */
	protected Object fieldValue(Object bean, String field) {
		String name = ALIASES.containsKey(field) ? ALIASES.get(field) : field;
		if (name.endsWith("_id") || name.endsWith("_YN"))
			name = name.substring(0, name.length() - 3);
		String[] path = name.split("\\.");
		Object value = bean;
		for (int p = 0; p < path.length && value != null; p++) {
			Method getter = null;
			for (Method m : value.getClass().getMethods())
				if (m.getParameterTypes().length == 0 && (m.getName().equalsIgnoreCase("get" + path[p])
						|| m.getName().equalsIgnoreCase("is" + path[p])))
					getter = m;
			if (getter == null)
				throw new IllegalArgumentException(bean.getClass().getSimpleName() + " has no field " + field);
			try {
				value = getter.invoke(value);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return value instanceof DescriptionObject ? Long.valueOf(((DescriptionObject) value).getID()) : value;
	}

	private static boolean holds(Object value, int operator, Object wanted) {
		if (wanted instanceof DescriptionObject)
			wanted = ((DescriptionObject) wanted).getID();
		if (value == null || wanted == null)
			return operator == SelectionCriteria.NOT_EQUAL ? value != wanted : value == wanted;
		int c;
		if (value instanceof Boolean)
			c = ((Boolean) value).booleanValue() == (wanted instanceof Boolean ? ((Boolean) wanted).booleanValue()
					: "Y".equals(wanted) || "true".equals(wanted)) ? 0 : 1;
		else if (value instanceof Number)
			c = Double.compare(((Number) value).doubleValue(), Double.parseDouble(wanted.toString()));
		else if (value instanceof java.util.Date)
			c = new Date(((java.util.Date) value).getTime()).toString().compareTo(
					new Date(((java.util.Date) wanted).getTime()).toString());
		else
			c = value.toString().compareTo(wanted.toString());
		switch (operator) {
		case SelectionCriteria.EQUAL:
			return c == 0;
		case SelectionCriteria.NOT_EQUAL:
			return c != 0;
		case SelectionCriteria.GREATER:
			return c > 0;
		case SelectionCriteria.GREATER_OR_EQUAL:
			return c >= 0;
		case SelectionCriteria.LESS_OR_EQUAL:
			return c <= 0;
		default:
			return c < 0;
		}
	}
}

package obvatia.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The conditions a search hands to the server: each compares a field with a value and is joined
 * to the conditions before it with AND or OR (AND binds first).
 */
public class SelectionCriteria implements Serializable {
	public static final int EQUAL = 1;
	public static final int NOT_EQUAL = 2;
	public static final int GREATER = 3;
	public static final int GREATER_OR_EQUAL = 4;
	public static final int LESS_OR_EQUAL = 5;
	public static final int LESS = 6;
	public static final int AND = 9;
	public static final int OR = 10;

	/**
	 * Kept in insertion order, since each join links a condition to the ones before it.
	 */
	private ArrayList<Condition> conditions = new ArrayList<Condition>();

	public void addCondition(String field, int operator, Object value, int join) {
		conditions.add(new Condition(field, operator, value, join));
	}

	public ArrayList<Condition> getConditions() {
		// The list itself is returned, so changes to it change the criteria.
		return conditions;
	}

	public static class Condition implements Serializable {
		public String field;
		public int operator;
		public Object value;
		public int join;

		Condition(String field, int operator, Object value, int join) {
			this.field = field;
			this.operator = operator;
			this.value = value;
			this.join = join;
		}
	}
}

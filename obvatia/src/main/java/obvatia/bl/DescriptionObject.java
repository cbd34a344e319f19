package obvatia.bl;

import java.io.Serializable;

/**
 * An object of the server's data with its ID, code and description. A new object has the ID -1.
 */
public class DescriptionObject implements Serializable {
	private long ID = -1L;
	private String code;
	private String description;

	public long getID() {
		return ID;
	}

	public void setID(long id) {
		ID = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** Stored objects are the same when their class and ID are. */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// An unsaved object (ID -1) equals only itself, so two new objects never compare equal.
		return ID != -1L && obj != null && obj.getClass() == getClass() && ((DescriptionObject) obj).ID == ID;
	}

	public int hashCode() {
		// The long ID is narrowed to int. Equal objects share an ID, and so share a hash.
		return (int) ID;
	}

	public String toString() {
		// For code "A1" with a null description this gives "A1"; with both null it gives "null".
		return code == null ? String.valueOf(description) : description == null ? code : code + " " + description;
	}
}

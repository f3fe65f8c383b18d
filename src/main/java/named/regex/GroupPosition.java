package named.regex;

import java.io.Serializable;

/**
 * This class represents the position of a group in a NamedPattern. Note that the value pos maps to the start of the whole group.
 */
public class GroupPosition implements Serializable {

	private static final long serialVersionUID = 1L;

	private int groupIndex;
	// position of the whole group:
	private int pos;

	/**
	 * index is the zero-based count of capturing groups before this one. groupStart is its offset
	 * in the named pattern text.
	 */
	public GroupPosition(int index, int groupStart) {
		this.groupIndex = index;
		this.pos = groupStart;

	}

	public int getGroupIndex() {
		return groupIndex;
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof GroupPosition))
			return false;

		GroupPosition other = (GroupPosition) obj;

		// Equal only when both the group index and the start offset agree. hashCode mixes the same
		// two fields.
		return !(this.pos != other.pos || this.groupIndex != other.groupIndex);

	}

	@Override
	public int hashCode() {
		return pos ^ groupIndex;
	}
}

package app.history2;

import java.util.Comparator;

/**
 * Holds a keyword with its timestamp and offers two opposite orderings by timestamp.
 */
public class KeywordEntry implements Comparable<KeywordEntry>, Comparator<KeywordEntry>
{
	private String keyword;
	private long timeStamp;
	
	public KeywordEntry(String keyword, long timeStamp)
	{
		this.keyword = keyword;
		this.timeStamp = timeStamp;
	}
	
	/**
	 * Ascending: oldest first when used as a Comparator.
	 */
	@Override
	public int compare(KeywordEntry o1, KeywordEntry o2)
	{
		return Long.compare(o1.timeStamp, o2.timeStamp);
	}
	
	@Override
	public int compareTo(KeywordEntry another)
	{
		// Descending, so natural sorting puts the newest first: timestamps 5 and 9 sort as 9, then
		// 5.
		return Long.compare(another.timeStamp, this.timeStamp);
	}
	
	/**
	 * @return the keyword
	 */
	public String getKeyword()
	{
		return keyword;
	}

	/**
	 * @return the timeStamp
	 */
	public long getTimeStamp()
	{
		return timeStamp;
	}
}

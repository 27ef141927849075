package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No explicit serialVersionUID, so Java derives one from the class shape. Adding or changing
 * members alters it and breaks reading of older serialized packs.
 */
public class TimeLapsePack implements Serializable {
	private int total; //延时列表总数
	private List<TimeLapseData> list = new ArrayList<TimeLapseData>();

	public void append(final TimeLapsePack data)
	{
		if( data != null )
		{
			List<TimeLapseData> dataList = data.getList();

			if( dataList != null && dataList.isEmpty() == false )
			{
				if( this.list == null )
				{
					this.list = new ArrayList<TimeLapseData>();
				}

				// Appends the same element objects, not copies, so both packs share them.
				this.list.addAll( dataList );
				// total becomes the running count of held items. For
				// example, with 20 items held, appending 10 leaves 30 items and total 30. A null
				// or empty argument leaves both list and total unchanged.
				this.total = this.list.size();
			}
		}
	}

	public void clear()
	{
		// Replaces the list rather than emptying it, so a list obtained earlier from getList keeps
		// its elements.
		this.setList( new ArrayList<TimeLapseData>() );
		this.total = 0;
	}

	/**
	 * Returns the internal list itself, and changes made to it show up in this pack.
	 */
	public List<TimeLapseData> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}

	public void setList(List<TimeLapseData> list) {
		this.list = list;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String toString() {
		return "TimeLapsePack{" +
				"total=" + total +
				", list=" + list +
				'}';
	}
}

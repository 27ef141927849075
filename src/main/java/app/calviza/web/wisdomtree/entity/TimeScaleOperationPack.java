/*
 * Accumulates pages of TimeScaleOperation records into one list, with total tracking the count
 * held. append adds a non-empty batch and sets total to the new list size, and clear resets both.
 * setTotal can overwrite total with a different number, for example one reported elsewhere, until
 * the next append resets it.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeScaleOperationPack implements Serializable
{
	private List<TimeScaleOperation> list = new ArrayList<TimeScaleOperation>();
	private int total; //延时列表总数

	public void append( final TimeScaleOperationPack data )
	{
		if( data != null )
		{
			// addAll copies references, so after append both packs share the same
			// TimeScaleOperation objects.
			List<TimeScaleOperation> dataList = data.getList();

			if( dataList != null && dataList.isEmpty() == false )
			{
				// setList can store null, so the list is recreated here before addAll, which would
				// otherwise throw NullPointerException.
				if( this.list == null )
				{
					this.list = new ArrayList<>();
				}

				this.list.addAll( dataList );
				// Total is set to the accumulated size of the list after the batch is appended.
				// Null or empty input changes nothing.
				this.total = this.list.size();
			}
		}
	}

	public void clear()
	{
		// Installs a new list instead of emptying the old one, so a list obtained earlier from
		// getList keeps its items.
		this.setList( new ArrayList<TimeScaleOperation>() );
		this.total = 0;
	}

	public List<TimeScaleOperation> getList()
	{
		// Returns the live list, not a copy, so changes made through it show up here without
		// updating total.
		return this.list;
	}

	public int getTotal()
	{
		return this.total;
	}

	public void setList( List<TimeScaleOperation> list )
	{
		this.list = list;
	}

	public void setTotal( int total )
	{
		this.total = total;
	}

	@Override
	public String toString()
	{
		return "TimeScaleOperationPack{" +
				"total=" + this.total +
				", list=" + this.list +
				'}';
	}
}

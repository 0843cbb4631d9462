/*
 * Holds the description of one result column, filled by one of two constructors: the first takes a
 * table name, length, type, flag bits and decimals, the second an index, label, precision, type,
 * scale and nullability. Fields the chosen constructor does not set keep their defaults, null or
 * 0, and their getters return those. Each is method tests one bit of the flags, and getType folds
 * three negative type codes into standard JDBC ones.
 */
package quatatra.sql;

public class jobColumn {
	String tableName;
	String columnName;
	String columnLabel;
	int columnIndex;
	int columnSize;
	int columnType; 
	int columnScale;
	int columnNullable;
	int columnLength; 
	short columnFlag;
	int columnDecimals;

	public jobColumn(String	  table_name,	/* Column table	name	*/
		         String	  name,		/* Column name		*/
		         int	  length,	/* Length of column	*/
		         int	  type,		/* type of column	*/
		         short	  flags,	/* Flags		*/
		         int	  decimals)	/* Number of decimals */
	{
		tableName = table_name;
		columnName = name;
		columnLength = length;
		columnType = type;
		columnFlag = flags;
		columnDecimals = decimals;
	}

	public jobColumn(int index, String columnName, String columnLabel, short precision, 
							short columnType, short scale, short nullable) {
		this.columnIndex = index;
		this.columnName = columnName;
		this.columnLabel = columnLabel; 
		// Precision is stored as the display size that getDisplaySize returns.
		this.columnSize = precision;
		this.columnType = columnType;
		this.columnScale = scale;
		this.columnNullable = nullable;
    	}
    
	public int getDecimals() {
		return columnDecimals;
	}

	public int getDisplaySize() {
		return columnSize;
	}

	public String getFullName() {
    	// The second constructor sets no table: the name stands alone.
    	if (tableName == null)
    		return columnName;
    	return tableName.concat(".").concat(columnName);
	}

	public int getIndex() {
		return columnIndex;
	}

	public String getLabel() {
		return columnLabel;
	}

	public int getLength() {
		return columnLength;
	}

	public String getName() {
    	return columnName;
	}

	public int getNullable() {
		return columnNullable;
	}

	public int getScale() {
		return columnScale;
	}

	public String getTable() {
		return tableName;
	}
    
	public int getType() {
		// Example: a stored -9 is reported as 12, while any other negative code, such as -1, and
		// every non-negative code pass through unchanged.
		if (columnType < 0) {
			if(columnType==(-10)){
			   return   -1;   // for LongVarchar JDBC type is -1
			 }else if(columnType==(-9)){
			   return   12;   // for NVarchar JDBC type is 12
			 }else if(columnType==(-8)){
			   return   1;   // for NChar JDBC type is 1
			 }else {
			   return columnType;
		  }
		}else{
			 return columnType;
		}
	}
    
	public boolean isBlob() {
		// Each flag test masks one bit: flags 0x12 make isBlob and isPrimaryKey true and the other
		// five tests false.
		if ((columnFlag & 0x10) > 0)
	  		return true;
		else 
			return false;
    }
    
    	public boolean isMultipleKey() {
		if ((columnFlag & 8) > 0) 
			return true;
		else 
			return false;
	}

    	public boolean isNotNull() {
		if ((columnFlag & 1) > 0)
	  		return true;
		else 
			return false;
	}
    
	public boolean isPartKey() {
		if ((columnFlag & 0x80) > 0) 
			return true;
		else 
			return false;
	}
    
	public boolean isPrimaryKey() {
		if ((columnFlag & 2) > 0)
	  		return true;
		else 
			return false;
	}

	public boolean isUniqueKey() {
		if ((columnFlag & 4) > 0)
	  		return true;
		else 
			return false;
	}

	public boolean isUnsigned() {
		if ((columnFlag & 0x20) > 0)
	  		return true;
		else 
			return false;
	}

	public boolean isZeroFill() {
		if ((columnFlag & 0x40) > 0)
	  		return true;
		else
	  		return false;
	}

	public void	setName(String aName)
	{
		// Renaming also overwrites the label, so getLabel follows the new name.
		columnName = aName;
		columnLabel = aName;
	}
}

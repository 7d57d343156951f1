package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * A task type from WorkTask/TaskType/GetDatas; the fields keep the server's key names for Gson.
 */
public class TaskType implements Serializable {

	private static final long serialVersionUID = 1L;
	private String TypeId;
	private String TypeName;

	public String getTypeId() {
		return TypeId;
	}

	public void setTypeId(String TypeId) {
		this.TypeId = TypeId;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String TypeName) {
		this.TypeName = TypeName;
	}

}

package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * The creator of a task or share entry in the older task models; no member of it is read.
 */
public class CreateUser implements Serializable {

	private static final long serialVersionUID = 1L;
}

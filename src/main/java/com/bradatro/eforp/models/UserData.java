package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * The user a MyURLSpan link belongs to; only held by the span.
 */
public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;
}

package com.beltavik.restapi;

/**
 * The HTTP method of a Beltavik_Query. Beltavik_Query sends Get and Post; Put and Delete have
 * matching callbacks in Beltavik_ResultDelegate but are not sent by it.
 */
public enum Beltavik_QueryMethod {
	Get,
	Post,
	Put,
	Delete
}

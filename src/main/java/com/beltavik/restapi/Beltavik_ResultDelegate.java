package com.beltavik.restapi;

/**
 * Receives the reply of a Beltavik_Query on the UI thread. The method called matches the
 * Beltavik_QueryMethod of the query; the query type tells which request the reply belongs to.
 */
public interface Beltavik_ResultDelegate {

	void getResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result);

	void postResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result);

	void putResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result);

	void deleteResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result);
}

package com.evsadex.mangazenfull.model;

/**
 * One stored row of the history table historykomik, which has the columns of recentkomik.
 */
public class ModelKomikHistory extends ModelKomikFav {
}

package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * The user's payment cards. An empty or missing list means the user has no card yet.
 */
public class CardListModel {
    public List<CardModel> list;
}

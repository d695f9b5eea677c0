/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.solvodex.lingyou.bean;

/**
 * 功能作用：查询商城权限的事件
 */
public class QueryMallPermissionEvent
{
    public QueryMallPermissionEvent()
    {
    }
}

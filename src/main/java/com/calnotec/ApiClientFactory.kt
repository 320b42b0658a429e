/*
 * Creates a new InnerAccountClient from the wrapper's context and appId on every call.
 */
package com.calnotec

/**
 * @desc 获取账号客户端工厂
 */
class ApiClientFactory(
    private val wrapper: AccountClientWrapper
) : () -> InnerAccountClient {

    override fun invoke(): InnerAccountClient {
        return InnerAccountClient(wrapper.context, wrapper.appId)
    }
}

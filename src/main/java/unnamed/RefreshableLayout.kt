package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** SmartRefreshLayout's types under the names the pages use. */
typealias RefreshableLayout = RefreshLayout
typealias RefreshListener = OnRefreshListener
typealias LoadMoreListener = OnLoadMoreListener

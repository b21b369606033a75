/*
 * Empty abstract subclass of BaseActivity that adds no behavior of its own.
 */
package a.yumi.jojo.lib.base.frame.mvvm

import a.yumi.jojo.lib.base.ui.BaseActivity

abstract class BaseMVVMActivity : BaseActivity(){

}

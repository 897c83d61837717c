package tj.tcell.wallet.domain.usecase

import javax.inject.Inject

/** The wallet's sign-in, as BarakatPackageViewModel is given it; no screen calls it yet. */
class AuthorizeWalletUseCase @Inject constructor()

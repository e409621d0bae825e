// Stand-in for Play Billing's ProductDetails under its second name (one class, see gaps.md).
package billingmodel

typealias ProductInfo = v1.ProductDetails

typealias SubscriptionOffer = v1.SubscriptionOfferDetails
